package br.com.dorlavia.mdm

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle

/**
 * Tela que o sistema Android chama durante o provisionamento para saber o
 * modo desejado. Responde sempre com o modo totalmente gerenciado
 * (Device Owner).
 */
class ModoProvisionamentoActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Guarda os extras do provisionamento.
    Provisionamento.guardar(this, Provisionamento.extras(intent))
    // O modo escolhido vai no extra do intent de resultado.
    val resultado = Intent().putExtra(
      DevicePolicyManager.EXTRA_PROVISIONING_MODE,
      DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE
    )
    // The system reads EXTRA_PROVISIONING_MODE from this result, and fully managed is returned
    // whatever extras arrived.
    setResult(RESULT_OK, resultado)
    finish()
  }
}
