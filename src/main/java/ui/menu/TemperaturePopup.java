/*
 * Lays out a popup listing temperature readings. The constructor inflates
 * popup_temperature_data_list, gives its RecyclerView a vertical LinearLayoutManager and a
 * TemperatureListAdapter over the given list, and adds the inflated view as this layout's child.
 */
package ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.idis.android.rasmobile.R;
import com.idis.android.redx.RTemperatureSensorData;

import java.util.ArrayList;

public class TemperaturePopup extends RelativeLayout {
    public TemperaturePopup(Context context, ArrayList<RTemperatureSensorData> temperaturePopupItems){
        super(context);
        populateList(context, temperaturePopupItems);
    }

    private void populateList(Context context, ArrayList<RTemperatureSensorData> temperaturePopupItems){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Passing this with false applies this layout's params to the inflated root without
        // attaching it; addView below attaches it.
        View layout = inflater.inflate(R.layout.popup_temperature_data_list, this, false);

        RecyclerView temperatures = layout.findViewById(R.id.temperatureRecyclerView);
        temperatures.setLayoutManager(new LinearLayoutManager(context));
        TemperatureListAdapter temperatureListAdapter = new TemperatureListAdapter(temperaturePopupItems);
        temperatures.setAdapter(temperatureListAdapter);
        layout.refreshDrawableState();
        this.addView(layout);
    }
}
