/*
 * Requests a password reset code for a typed email address, reporting each request state in a
 * snackbar and moving to the reset screen on success. The activity's action bar is hidden while
 * this screen is resumed.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import Garvefen.databinding.FragmentForgetPasswordBinding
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

class ForgetPasswordFragment : Fragment(R.layout.fragment_forget_password) {

  private val binding: FragmentForgetPasswordBinding by viewBinding()

  private val baasViewModel: BaasViewModel by viewModel()

  var email = ""

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.apply {
      // Copies the field into email on every edit, so the click handler reads the latest text
      // without querying the view.
      forgetPassword.doAfterTextChanged { s -> email = s.toString() }
      continueButton.setOnClickListener {
        // Only empty input is stopped here.
        if (email.isEmpty()) {
          Toast.makeText(context, "Please enter email address.", Toast.LENGTH_SHORT).show()
        } else {
          baasViewModel.forgotPasswordMobile(email).observe(viewLifecycleOwner) { response ->
            when (response.status) {
              Status.ERROR -> {
                snackBar(response.message ?: getString(R.string.something_went_wrong))
              }
              Status.LOADING -> {
                snackBar("Loading")
              }
              Status.SUCCESS -> {
                snackBar("Reset code sent to email")
                // Navigates by destination id, the same id that ForgetPasswordFragmentDirections
                // wraps as an action.
                findNavController().navigate(R.id.resetPasswordFragment)
              }
            }
          }
        }
      }
    }
  }

    /**
     * Requires an AppCompatActivity host with an action bar, since the cast or the non-null
     * assertion throws otherwise; onStop shows the bar again.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }
}
