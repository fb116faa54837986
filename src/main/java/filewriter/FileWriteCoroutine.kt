package filewriter

import W.X
import Y.b_2
import Y.c_2
import r4.d_2
import r4.j
import r4.m_2
import r4.o_2
import java.util.concurrent.atomic.AtomicBoolean

class FileWriteCoroutine<T>(
    context: j,
    file: m_2,
    serializer: c_2<T>
) : b_2<T>(context, file, serializer), X<T> {
    override suspend fun a(content: T) {
        // Closed scopes fail fast with IllegalStateException before any file is opened.
        if ((d.b as AtomicBoolean).get()) throw IllegalStateException("This scope has already been closed.")
        a.g(b).use { handle ->
            o_2(d_2.h(handle)).use {
                c.a(content, it)
                // Flush after serializing so the bytes are written before both wrappers close.
                handle.flush()
            }
        }
    }
}
