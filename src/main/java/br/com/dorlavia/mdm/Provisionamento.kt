package br.com.dorlavia.mdm

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle

/**
 * Extras do provisionamento (o bundle de admin que o Android entrega às duas
 * telas), guardados como texto nas preferências do app para o módulo ler.
 */
object Provisionamento {
  private const val PREFERENCIAS = "mdm_provisionamento"

  @Suppress("DEPRECATION")
  fun extras(intent: Intent): PersistableBundle? =
    intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)

  /** Soma os valores aos que uma etapa anterior guardou; sem extras não faz nada. */
  @Suppress("DEPRECATION")
  fun guardar(context: Context, extras: PersistableBundle?) {
    if (extras == null) return
    val editor = preferencias(context).edit()
    for (chave in extras.keySet()) editor.putString(chave, extras.get(chave)?.toString())
    editor.apply()
  }

  fun ler(context: Context): Map<String, String> =
    preferencias(context).all.mapValues { it.value.toString() }

  private fun preferencias(context: Context) =
    context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE)
}
