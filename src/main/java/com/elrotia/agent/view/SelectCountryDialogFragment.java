/*
 * Shows a dialog listing the area configurations AreaUtils returns. Tapping a row posts a
 * CountrySelectedEvent with that configuration on the default EventBus and dismisses the dialog.
 * Callers learn the choice only through that event; the fragment keeps no selection and returns no
 * result.
 */
package com.elrotia.agent.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.adapter.CountrySelectAdapter;
import com.elrotia.agent.bean.AreaConfig;
import com.elrotia.agent.event.CountrySelectedEvent;
import com.elrotia.agent.util.AreaUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the countries the app serves; a tap posts CountrySelectedEvent with that country and
 * closes the dialog.
 */
public class SelectCountryDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_select_country, container, false);
        RecyclerView rvCountry = contentView.findViewById(R.id.rv_select_country);
        rvCountry.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets its own ArrayList built from the configurations, so its list is a
        // separate collection from the one AreaUtils hands back.
        CountrySelectAdapter adapter = new CountrySelectAdapter(new ArrayList<>(AreaUtils.getAreaConfigs()));
        adapter.setOnItemClickListener(new CountrySelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AreaConfig config) {
                // The event is the only way the choice leaves this dialog, so any screen that
                // cares must be registered on the default EventBus when the row is tapped.
                EventBus.getDefault().post(new CountrySelectedEvent(config));
                dismiss();
            }
        });
        rvCountry.setAdapter(adapter);
        return contentView;
    }
}
