package widget.mvvm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

class ViewBindingInflater(
    private val inflater: LayoutInflater,
    private val parent: ViewGroup?
) : (Class<*>) -> ViewBinding {

    /**
     * Always false, so the inflated view is never attached here.
     */
    private val attachToParent: Boolean = false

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

    companion object {
        /**
         * Inflates the binding class that owner's class, or one of its superclasses, gives as a
         * type argument (BaseCommonListActivity fixes it for its subclasses).
         */
        @Suppress("UNCHECKED_CAST")
        fun <VB : ViewBinding> inflate(owner: Any, parent: ViewGroup? = null, inflater: () -> LayoutInflater): VB =
            ViewBindingInflater(inflater(), parent)(typeArgument(owner.javaClass, ViewBinding::class.java)) as VB

        /** The first type argument of type's generic superclasses that is a subclass of bound. */
        fun typeArgument(type: Class<*>, bound: Class<*>): Class<*> {
            var current: Class<*>? = type
            while (current != null) {
                val superType = current.genericSuperclass
                if (superType is ParameterizedType) {
                    superType.actualTypeArguments.firstOrNull { it is Class<*> && bound.isAssignableFrom(it) }
                        ?.let { return it as Class<*> }
                }
                current = current.superclass
            }
            throw IllegalArgumentException("${type.name} names no ${bound.simpleName} type argument")
        }
    }
}
