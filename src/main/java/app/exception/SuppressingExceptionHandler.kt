package app.exception

import app.exceptions.ThrowableSuppressor

/**
 * Utilitário simples que associa exceções suprimidas.
 *
 * Em Android com API < 19 delegamos para a implementação padrão de
 * [ThrowableSuppressor]. Caso contrário, utilizamos [Throwable.addSuppressed]
 * diretamente para associar a nova exceção à original.
 */
internal open class SuppressingExceptionHandler : ThrowableSuppressor() {

    /**
     * Adiciona [exception] como suprimida de [cause].
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null sdkInt (non-Android or a non-positive value) takes the direct path.
        // Throwable.addSuppressed only exists on Android from API 19.
        if (AndroidSdk.sdkInt != null && AndroidSdk.sdkInt!! < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    /**
     * Objeto utilitário para obter a versão do SDK Android, caso esteja
     * executando em um dispositivo Android. Em outras plataformas, ou se o
     * valor não for positivo, permanecerá **null**.
     */
    object AndroidSdk {
        val sdkInt: Int? = try {
            // Reflection avoids a compile-time dependency on Android classes. Any failure,
            // including ClassNotFoundException, falls to the catch and gives null.
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val result = buildClass.getField("SDK_INT").get(null)

            // A non-Int field value is treated like an absent one.
            if (result is Int) result else null
        } catch (t: Throwable) {
            null
        }?.let { if (it <= 0) null else it }
    }
}
