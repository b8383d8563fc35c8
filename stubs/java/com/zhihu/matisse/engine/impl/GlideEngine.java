// Stand-in for Matisse (com.zhihu.matisse): names Glide as the thumbnail engine; the system picker used here draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
