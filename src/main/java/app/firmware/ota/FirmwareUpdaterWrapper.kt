/*
 * Exposes OTAHuiLian only through FirmwareUpdater, forwarding every interface call to the
 * delegate.
 */
package app.firmware.ota

class FirmwareUpdaterWrapper(delegate: OTAHuiLian) : FirmwareUpdater by delegate
