/*
 * Runs the email and password sign-in dialog. onViewCreated finds the fields and wires the button,
 * and each tap sends one SignIn request. The outcome comes back through handler, which either pops
 * the dialog or shows a message. Requests are kept in one CompositeDisposable that onDestroyView
 * clears, which ties their lifetime to the view.
 */
package com.garrero.modules.loginSignup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.garrero.R
import com.garrero.services.api.API
import com.garrero.services.api.useCases.customer.SignIn
import com.garrero.services.navigation.BaseDialogFragment
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.User
import com.zalrofen.services.extensions.getModel
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.extensions.toCNResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Email and password sign-in. It closes once signed in, and shows the server's error otherwise.
 */
class LoginSignupDialogFragment : BaseDialogFragment() {
    /**
     * Teardown calls clear rather than dispose, so this container keeps accepting requests if the
     * fragment builds a new view later.
     */
    private val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_fragment_login_signup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = ViewCompat.requireViewById<EditText>(view, R.id.login_signup_email)
        val password = ViewCompat.requireViewById<EditText>(view, R.id.login_signup_password)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.login_signup_error)

        ViewCompat.requireViewById<View>(view, R.id.login_signup_button).setOnSafeClickListener {
            val authentication = Authentication(email.text.toString(), password.text.toString())
            // toCNResult splits the Response into success or failure and parses an error body as a
            // User through API.moshi. Thrown exceptions skip that step and reach the second
            // subscribe callback.
            disposable.add(SignIn.execute(authentication)
                .map { response -> response.toCNResult { errorBody -> errorBody.getModel<User>(adapter = API.moshi) } }
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    handler.post {
                        // subscribeOn(io) can leave this callback on a background thread, so views
                        // change only inside handler.post. A NetworkError shows the first message
                        // in the parsed body's errors. A missing message falls back to the generic
                        // text in showError.
                        when (result) {
                            is CNSuccess -> getNavController()?.popBackStack()
                            is CNFailure -> showError(error, when (val cause = result.error) {
                                is CNError.InternalError -> cause.reason
                                is CNError.NetworkError -> cause.value?.errors?.firstOrNull()?.message
                            })
                        }
                    }
                }, {
                    Timber.e(it)
                    handler.post { showError(error, null) }
                })
            )
        }
    }

    private fun showError(error: TextView, message: String?) {
        error.text = message ?: getString(R.string.genericerror_body)
        error.isVisible = true
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }
}
