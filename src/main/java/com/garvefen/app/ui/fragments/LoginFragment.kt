/*
 * Runs the login screen: text watchers copy the username and password fields into the email and
 * password properties, and a debounced login button passes them to BaasViewModel.loginLambda. The
 * fragment observes the returned resource and maps each status to a snackbar or, on success, saves
 * the user through AppPreferences and navigates home. The other buttons navigate to sign-up or
 * forgotten password, and the action bar stays hidden from onResume until onStop.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import Garvefen.databinding.FragmentLoginBinding
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.disableSpaces
import com.garvefen.app.extensions.hideSoftKeyboard
import com.garvefen.app.extensions.setOnClickWithDebounce
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.model.remote.LoginLambdaResponse
import com.garvefen.app.network.Resource
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.widget.doAfterTextChanged

class LoginFragment : Fragment(R.layout.fragment_login) {
    private val binding: FragmentLoginBinding by viewBinding(FragmentLoginBinding::bind)

    private val baasViewModel: BaasViewModel by viewModel()

    private val pref: AppPreferences by inject()

    /**
     * Holds the latest username text and starts empty, so the login button shows the invalid
     * message until something is typed.
     */
    private var email: String = ""

    private var password: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickWithDebounce {
            // Checks only that both values are non-empty, not their format.
            if (email.isNotEmpty() && password.isNotEmpty()) {
                login(email, password)
            } else {
                snackBar(getString(R.string.invalid_email_password))
            }
        }
        binding.btnSignup.setOnClickWithDebounce {
            findNavController().navigate(R.id.action_loginFragment_to_signUpFragment)
        }
        binding.btnForgetPassword.setOnClickWithDebounce {
            findNavController().navigate(R.id.action_loginFragment_to_forgetPasswordFragment)
        }
        binding.edTxtUsername.doAfterTextChanged {
            email = it.toString()
        }
        binding.edTxtPass.doAfterTextChanged {
            password = it.toString()
        }
        // Applied after the watchers are attached, so any text the watchers see has already passed
        // through this filter.
        binding.edTxtUsername.disableSpaces()
        binding.edTxtPass.disableSpaces()
    }

    /**
     * The role defaults to "user", and the fourth argument, true, is forwarded as is.
     */
    private fun login(
        email: String,
        password: String,
        role: String = "user"
    ) {
        hideSoftKeyboard(requireActivity())
        // Each login call adds another observer on the returned data, scoped to viewLifecycleOwner
        // so it stops when the view is destroyed.
        baasViewModel.loginLambda(email, password, role, true).observe(
            viewLifecycleOwner
        ) {
            when (it.status) {
                Status.LOADING -> {
                    snackBar("Logging in...")
                }

                Status.ERROR -> {
                    val message = it.message ?: getString(R.string.something_went_wrong)
                    snackBar(message)
                }
                Status.SUCCESS -> {
                    // The response fields may be null and are passed on as they are, while the
                    // email comes from the typed value rather than the response.
                    pref.saveUser(it.data?.user_id, it.data?.token, it.data?.role, email, it.data?.photo, it.data?.first_name,it.data?.last_name)
                    findNavController().navigate(R.id.action_loginFragment_to_homeFragment)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()

        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /**
     * Pairs with onResume, so the action bar is restored for whichever screen replaces this one.
     */
    override fun onStop() {
        super.onStop()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }
}
