/*
 * Gathers a reset code split across six text fields plus a new password, then submits both through
 * the view model and reacts to the returned status. Each code field's text listener rebuilds the
 * whole code from every field and moves focus forward. The password field keeps its own copy in a
 * field. Submitting is allowed only once the joined code has length 6 and the password is
 * non-empty. Success sends the user to the login screen. The action bar is hidden while the screen
 * is resumed.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import Garvefen.databinding.FragmentResetPasswordBinding

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFragment : Fragment(R.layout.fragment_reset_password) {

    private val binding: FragmentResetPasswordBinding by viewBinding(FragmentResetPasswordBinding::bind)
    private val baasViewModel by viewModel<BaasViewModel>()

    /**
     * Always the concatenation of the six code fields' current text, so clearing one field
     * shortens it.
     */
    var code = ""
    var password = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Code input.
        val codeEditTexts = arrayOf(binding.code1, binding.code2, binding.code3, binding.code4, binding.code5, binding.code6)
        codeEditTexts.forEachIndexed { index, editText ->
            editText.doAfterTextChanged {
                // Rebuild the code from all fields so edits and deletions are reflected.
                code = codeEditTexts.joinToString("") { field -> field.text.toString() }
                // Focus moves only after text is entered, never on deletion. The last field (index
                // 5) has no next field to move to.
                if (it.toString().isNotEmpty() && index < codeEditTexts.size - 1) {
                    codeEditTexts[index + 1].requestFocus()
                }
            }
        }

        // New Password.
        binding.newPassword.doAfterTextChanged {
            password = it.toString()
        }

        binding.submitButton.setOnClickListener {
            // If any field is still empty, for example code "12345" with length 5, the request is
            // skipped and a toast is shown instead.
            if (code.length == 6 && password.isNotEmpty()) {
                baasViewModel.resetPasswordMobile(code, password).observe(viewLifecycleOwner) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            snackBar("success")
                            findNavController().navigate(R.id.loginFragment)
                        }
                        Status.ERROR -> {
                            snackBar(it.message ?: getString(R.string.something_went_wrong))
                        }
                        Status.LOADING -> {
                            snackBar("loading")
                        }
                    }
                }
            } else {
                Toast.makeText(context, "Please fill all fields.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }
}
