package com.pritania.core.user

import com.pritania.plugs.login.ThreePlatformAuthListener
import com.pritania.plugs.login.ThreePlatformUserInfoEntity

/**
 * Authorisation result for the account recovery screen: keeps the third-party identity and asks
 * the server what that account already holds.
 */
class FindBackAuthListener(private val activity: FindBackAccountActivity) : ThreePlatformAuthListener {

    override fun onAuthComplete(threePlatformUserInfoEntity: ThreePlatformUserInfoEntity) {
        // Kept on the activity before the lookup starts, so it is already set when the result
        // arrives.
        activity.thirdEntity = threePlatformUserInfoEntity
        activity.viewModel.getThirdAccountInfo(threePlatformUserInfoEntity)
    }

    /**
     * Errors and cancels do nothing; the screen stays as it was.
     */
    override fun onAuthError() {
    }

    override fun onAuthCancel() {
    }
}
