// Stand-in for CameraX's ProcessCameraProvider: hands out a provider at once; binding checks that
// the device has a camera facing the selected way (else IllegalArgumentException, as CameraX),
// and otherwise binding and unbinding use cases do nothing, since no camera is opened here.
package androidx.camera.lifecycle

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor(private val context: Context) {
    fun unbindAll() {}

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?) {
        val cameras = context.getSystemService(CameraManager::class.java)
        require(cameras.cameraIdList.any {
            cameras.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == cameraSelector.lensFacing
        }) { "No available camera can be found" }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            DoneFuture(ProcessCameraProvider(context.applicationContext))
    }

    private class DoneFuture<V>(private val value: V) : ListenableFuture<V> {
        override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

        override fun cancel(mayInterruptIfRunning: Boolean) = false

        override fun isCancelled() = false

        override fun isDone() = true

        override fun get() = value

        override fun get(timeout: Long, unit: TimeUnit) = value
    }
}
