package ip

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/** Applies [filters] one after another. */
class FilterChain(filters: List<GPUImageFilter>) : GPUImageFilterGroup(filters)
