/*
 * Builds the settings screen, with three switches bound to stored booleans and a spinner for the
 * notification period. Each control is first set from the saved preference, and only then gets its
 * listener, which writes every later change back. The night and offline switches also reload the
 * hosting activity after saving. A changed notification period is saved and the schedule is
 * rebuilt.
 */
package com.meldetro.siga

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.fragment.app.Fragment

import com.velrolin.sgfunnyquotes.R
import com.meldetro.libschedule.ScheduleMain
import com.meldetro.siga.databinding.FragmentSettingBinding
import com.meldetro.libutils.PrefsHelper

class SettingFragment : Fragment() {

    private var _binding: FragmentSettingBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    private lateinit var prefs: PrefsHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here because onAttach runs before onCreateView, whose listeners use it.
        prefs = PrefsHelper(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)

        // Night mode
        val nightMode: Boolean = prefs.nightMode
        binding.switchDaynight.isChecked = nightMode
        // Write comes before reload, so the recreated activity reads the new value.
        binding.switchDaynight.setOnCheckedChangeListener {
                _, isChecked ->
            prefs.write("mode_night", isChecked)
            (activity as SigaActivity).reloadActivity()
        }

        // Hide visited
        val hideVisited: Boolean = prefs.hideVisited
        binding.switchHideVisited.isChecked = hideVisited
        // Only saved, with no reload.
        binding.switchHideVisited.setOnCheckedChangeListener {
                _, isChecked ->
            prefs.write("hide_visited", isChecked)
        }

        // Offline mode
        val offlineMode: Boolean = prefs.offlineMode
        binding.switchOffline.isChecked = offlineMode
        binding.switchOffline.setOnCheckedChangeListener {
                _, isChecked ->
            prefs.write("mode_offline", isChecked)
            (activity as SigaActivity).reloadActivity()
        }

        // Notification
        val notificationSpinner : Spinner = binding.root.findViewById(R.id.spinner_notification)
        val notificationArray = resources.getStringArray(R.array.notification_array)
        val spinnerArrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            notificationArray
        )

        notificationSpinner.adapter = spinnerArrayAdapter
        val notificationPeriod = prefs.read("notification_period", "Weekly")
        // Linear search for an exact string match, e.g. stored "Weekly" selects that entry's
        // index; stays -1 when no entry matches.
        var spinnerPosition = -1
        for (x in notificationArray.indices) {
            if (notificationPeriod == notificationArray[x]) {
                spinnerPosition = x
                break
            }
        }
        notificationSpinner.setSelection(spinnerPosition)

        notificationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                // Comparing with the stored value means the callback for the preselected entry, or
                // picking the saved period again, causes no write or reschedule.
                if(prefs.read("notification_period", "Weekly") != notificationArray[position].toString()){
                    prefs.write("notification_period", notificationArray[position].toString())
                    // If the fragment is detached, the new period is already saved but the
                    // schedule is not changed.
                    ScheduleMain(context ?: return).changeSchedule()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {}
        }

        return binding.root

    }
}
