package host

import android.content.Context
import java.io.File
import java.net.JarURLConnection

/**
 * Stands in for what the host lacks under Robolectric: ARouter's listing of the route classes in
 * the APK's dex files (ClassUtils.getFileNameByPackageName). There are no dex files here, so the
 * same listing is made from the class path: every top-level class of the routes package. It is
 * handed to ARouter the way ARouter keeps it between runs, as its route-map cache in the shared
 * preferences "SP_AROUTER_CACHE" with the installed version, so the real ARouter.init loads it.
 */
object RouteIndex {
    private const val PACKAGE = "com.alibaba.android.arouter.routes"

    fun routeClasses(): Set<String> {
        val path = PACKAGE.replace('.', '/')
        val names = sortedSetOf<String>()
        for (url in RouteIndex::class.java.classLoader!!.getResources(path)) {
            val entries = when (url.protocol) {
                "file" -> File(url.toURI()).list()?.toList().orEmpty()
                "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().toList()
                    .map { it.name }.filter { it.startsWith("$path/") }.map { it.substringAfterLast('/') }
                else -> emptyList()
            }
            entries.filter { it.endsWith(".class") && '/' !in it }
                .mapTo(names) { "$PACKAGE.${it.removeSuffix(".class")}" }
        }
        return names
    }

    /** Writes the route-map cache for the installed version of [context]'s package. */
    fun seed(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", routeClasses())
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", @Suppress("DEPRECATION") info.versionCode)
            .commit()
    }
}
