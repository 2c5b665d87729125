package ip

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** Every photo editor filter is a GPUImage filter. */
typealias ImageFilter = GPUImageFilter
