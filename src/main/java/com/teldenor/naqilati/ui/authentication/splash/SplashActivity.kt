/*
 * Shows a splash screen, then after a one-second delay fetches the app config and refreshes the
 * stored user's token. It then routes to language selection, the intro, login or the main screen.
 * The config request and the token request run independently, and only the token callback calls
 * initialize, so routing does not wait for the config to be saved. Saved user data and two
 * preference flags decide where the user goes, and every route except the main screen clears the
 * saved user.
 */
package com.teldenor.naqilati.ui.authentication.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.BaseResponse
import com.teldenor.naqilati.models.responses.Config
import com.teldenor.naqilati.models.responses.VerifyResponse
import com.teldenor.naqilati.ui.authentication.language.LanguageActivity
import com.teldenor.naqilati.ui.authentication.login.LoginActivity
import com.teldenor.naqilati.ui.authentication.onboarding.IntroActivity
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.main.MainActivity
import com.teldenor.naqilati.utilities.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : BaseActivity() {
    /****************************************************************************************/
    /*****************************************onCreate***************************************/
    /****************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Handler().postDelayed({
            loadConfig()
            refreshToken()
        }, 1000)
    }

    /****************************************************************************************/
    /*****************************************loadConfig*************************************/
    /****************************************************************************************/
    private fun loadConfig(){
        getAPIManager()?.getConfig(getLang())?.enqueue(object : Callback<BaseResponse<Config>>{
            override fun onResponse(
                call: Call<BaseResponse<Config>>,
                response: Response<BaseResponse<Config>>
            ) {
                // A missing body or missing Data saves a default-constructed Config in place of
                // the server's.
                if(response.body() != null && response.body()?.Data != null) Config.saveConfig(
                    response.body()?.Data as Config,
                    this@SplashActivity
                )
                else Config.saveConfig(Config(), this@SplashActivity)
            }

            override fun onFailure(call: Call<BaseResponse<Config>>, t: Throwable) {
                // On a network failure only a toast is shown, and nothing is saved.
                showToast(t.message, INFO)
            }

        })

    }

    /****************************************************************************************/
    /******************************************refreshToken**********************************/
    /****************************************************************************************/
    private fun refreshToken() {
        // The refresh sends the access token of whatever user is currently stored, even a blank
        // one.
        val user = VerifyResponse.loadUser(this@SplashActivity)
        getAPIManager()?.refreshToken(user.access_token, getLang())?.enqueue(object : Callback<BaseResponse<VerifyResponse>> {
            override fun onResponse(
                call: Call<BaseResponse<VerifyResponse>>,
                response: Response<BaseResponse<VerifyResponse>>
            ) {
                when {
                    // When there is no body, a blank VerifyResponse is saved and routing goes
                    // ahead as usual.
                    response.body() == null -> {
                        VerifyResponse.saveUser(VerifyResponse(), baseContext)
                        initialize()
                    }
                    response.body()?.ErrorCode == 18 -> {
                        // Error code 18 only shows a message and never calls initialize, so the
                        // splash screen stays open.
                        showToast(getString(R.string.the_account_is_inactive), INFO)
                    }
                    // Any other nonzero code is a refused refresh and wipes the user like an error
                    // status does.
                    response.isSuccessful && response.body()?.ErrorCode == 0 -> {
                        // Only a successful status together with error code 0 stores the refreshed
                        // user returned in Data.
                        VerifyResponse.saveUser(response.body()!!.Data, this@SplashActivity)
                        initialize()
                    }
                    else -> {
                        VerifyResponse.saveUser(VerifyResponse(), baseContext)
                        initialize()
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse<VerifyResponse>>, t: Throwable) {
                // A failed request also never calls initialize, which leaves the app on the splash
                // screen.
                showToast(t.message, INFO)
            }

        })
    }

    /****************************************************************************************/
    /*****************************************initialize*************************************/
    /****************************************************************************************/
    private fun initialize() {
        // The user is read after the callback has saved it, so it reflects the result of the
        // refresh.
        val user = VerifyResponse.loadUser(baseContext)
        when {
            // The checks run in order: language, then intro, then user id. For example, with the
            // language flag set but DID_SEE_INTRO unset, the user goes to IntroActivity and the
            // saved user is cleared, even after a successful refresh.
            !Utils.getValue(this, "IS_SELECTED_LANGUAGE", false) -> {
                VerifyResponse.saveUser(VerifyResponse(), baseContext)
                startActivity(Intent(this, LanguageActivity::class.java))
                finish()
            }
            !Utils.getValue(this, "DID_SEE_INTRO", false) -> {
                VerifyResponse.saveUser(VerifyResponse(), baseContext)
                startActivity(Intent(this, IntroActivity::class.java))
                finish()
            }
            user.UserId.isEmpty() -> {
                VerifyResponse.saveUser(VerifyResponse(), baseContext)
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
            else -> {
                val intent = Intent(this, MainActivity::class.java)
                // These flags clear any activities above an existing MainActivity in its task, and
                // finish removes the splash screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
                finish()
            }
        }
    }
}
