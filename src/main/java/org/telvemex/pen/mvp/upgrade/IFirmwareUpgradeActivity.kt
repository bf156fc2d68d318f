package org.telvemex.pen.mvp.upgrade

import org.telvemex.pen.contact.FirmwareUpgradeContact

/**
 * The firmware upgrade screen, as FirmwareUpgradePresenter sees it.
 */
interface IFirmwareUpgradeActivity : FirmwareUpgradeContact.View
