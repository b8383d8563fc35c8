// Stand-in for ImageShowPickerView (com.yzs.imageshowpickerview): the app only declares a field of this type and never creates, inflates or calls it, so only the type is here.
package com.yzs.imageshowpickerview;

public class ImageShowPickerView {
}
