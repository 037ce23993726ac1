package br.com.dorlavia.mdm

import android.app.Activity
import android.os.Bundle

/**
 * Etapa de conformidade do provisionamento: guarda os extras recebidos e
 * conclui com RESULT_OK.
 */
class ConformidadeActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Provisionamento.guardar(this, Provisionamento.extras(intent))
    // The extras are stored first, then RESULT_OK lets provisioning continue.
    setResult(RESULT_OK)
    finish()
  }
}
