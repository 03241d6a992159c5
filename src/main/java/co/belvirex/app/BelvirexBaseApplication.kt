/*
 * Boots the app: onCreate stores this object in the static instance first, then reads
 * settings.json from the classpath once and parses that same text into both the configuration and
 * the repository component.
 */
package co.belvirex.app

import android.app.Application
import co.belvirex.commondomain.global.BelvirexConfiguration
import com.google.gson.Gson

class BelvirexBaseApplication : Application() {
    companion object {
        lateinit var instance: BelvirexBaseApplication
    }

    lateinit var repositoryComponent: RepositoryComponent
    lateinit var belvirexConfiguration: BelvirexConfiguration

    override fun onCreate() {
        super.onCreate()
        instance = this

        // The !! throws when the resource is absent, so startup stops without settings.json.
        val settings = javaClass.getResource("/settings.json")!!.readText()
        belvirexConfiguration = Gson().fromJson(settings, BelvirexConfiguration::class.java)
        repositoryComponent = RepositoryComponent(this, settings)
    }
}
