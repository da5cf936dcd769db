/*
 * Declares the contract for initializing with a context, handler, Gson and store, exposing that
 * store and registering modules, plus one lazily built shared ModuleFactory.
 */
package app.modules

import a7.a0_2
import android.content.Context
import com.google.gson.Gson
import app.logging.Environment
import app.logging.DebugFilter

interface ModuleRegistry {

    fun init(context: Context, handler: a0_2, gson: Gson, store: Environment)

    fun getStore(): Environment

    fun registerModules(vararg modules: DebugFilter)

    /**
     * Holds the shared [ModuleFactory], created on first use.
     * */
    companion object Instances {

        // The default lazy mode is synchronized, so concurrent first reads still construct only
        // one ModuleFactory.
        val lazyFactory: Lazy<ModuleFactory> = lazy {
            ModuleFactory()
        }
    }
}
