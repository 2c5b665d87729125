package ip

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** The "original" filter: GPUImage's pass-through shader, the image stays as it is. */
class IdentityFilter : GPUImageFilter()
