package ip

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** A single plain GPUImage filter with the default shaders (no lookup table, no vignette). */
class BasicFilter : GPUImageFilter()
