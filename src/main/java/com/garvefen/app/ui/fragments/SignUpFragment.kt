/*
 * Handles signup input on this screen. Email and password fields strip whitespace as typed, and
 * the button is debounced and only checks that both fields are filled. signUp observes the
 * LiveData from registerLambda with the view's lifecycle. It shows LOADING and ERROR as snackbars
 * and acts on SUCCESS by storing the user and navigating.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import Garvefen.databinding.FragmentSignUpBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.disableSpaces
import com.garvefen.app.extensions.hideSoftKeyboard
import com.garvefen.app.extensions.setOnClickWithDebounce
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Creates an account on the backend, then saves the user like login does and opens Home. */
class SignUpFragment : Fragment(R.layout.fragment_sign_up) {
    /**
     * Valid only while the view exists. The click handler lives on that view, so reading the
     * binding there is within that window.
     */
    private val binding: FragmentSignUpBinding by viewBinding(FragmentSignUpBinding::bind)

    private val baasViewModel: BaasViewModel by viewModel()

    private val pref: AppPreferences by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Spaces are removed while typing, so an email cannot carry stray blanks into the request.
        binding.edTxtEmail.disableSpaces()
        binding.edTxtPass.disableSpaces()
        // A double tap within a second sends one register request, not two.
        binding.btnSignUp.setOnClickWithDebounce {
            val email = binding.edTxtEmail.text.toString()
            val password = binding.edTxtPass.text.toString()
            // Only emptiness is checked here; the backend judges the email format and the
            // password.
            if (email.isNotEmpty() && password.isNotEmpty()) {
                signUp(email, password)
            } else {
                snackBar(getString(R.string.invalid_email_password))
            }
        }
    }

    private fun signUp(email: String, password: String) {
        hideSoftKeyboard(requireActivity())
        // Each tap creates a new LiveData that starts as LOADING, so the snackbar shows at once.
        // Observing with viewLifecycleOwner removes the observer when the view goes.
        baasViewModel.registerLambda(email, password, "user").observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> snackBar("Signing up...")
                Status.ERROR -> snackBar(it.message ?: getString(R.string.something_went_wrong))
                Status.SUCCESS -> {
                    // The email saved is the typed one because the response carries none. The
                    // session comes from token, the field email-style auth fills.
                    pref.saveUser(it.data?.user_id, it.data?.token, it.data?.role, email, it.data?.photo, it.data?.first_name, it.data?.last_name)
                    findNavController().navigate(R.id.action_signUpFragment_to_homeFragment)
                }
            }
        }
    }
}
