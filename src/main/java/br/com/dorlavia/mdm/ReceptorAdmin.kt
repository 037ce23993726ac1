package br.com.dorlavia.mdm

import android.app.admin.DeviceAdminReceiver

/** O componente que o Android torna Device Owner; é o admin das chamadas ao DevicePolicyManager. */
class ReceptorAdmin : DeviceAdminReceiver()
