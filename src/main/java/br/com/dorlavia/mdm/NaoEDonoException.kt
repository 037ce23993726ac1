package br.com.dorlavia.mdm

import expo.modules.kotlin.exception.CodedException

/** Marca de operação que exige o Device Owner quando o agente não é. */
internal class NaoEDonoException : CodedException(
  "MDM_NAO_E_DONO",
  "O agente não é o administrador (Device Owner) deste aparelho. Veja o provisionamento.",
  null
)
