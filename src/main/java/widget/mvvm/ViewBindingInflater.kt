package widget.mvvm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

class ViewBindingInflater(
    private val inflater: LayoutInflater,
    private val parent: ViewGroup?
) : (Class<*>) -> ViewBinding {

    /**
     * Always false, so the inflated view is never attached here.
     */
    private val attachToParent: Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun invoke(aClass: Class<*>): ViewBinding {
        // Finds the static inflate method on the binding class. Throws if it is absent.
        val method: Method =

            aClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
        // Null receiver because inflate is static.
        return method.invoke(

            null, inflater, parent, attachToParent
        ) as ViewBinding
    }
}
