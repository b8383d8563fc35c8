// Stand-in for Matisse (com.zhihu.matisse): where a photo taken from the picker would be stored (public or not, and the FileProvider authority); the system picker used here takes no photo, so both are accepted and left out.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
