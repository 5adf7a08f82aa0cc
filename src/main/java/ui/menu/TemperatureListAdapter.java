/*
 * Shows each RTemperatureSensorData as a row with a name and a value, as a RecyclerView adapter.
 * onCreateViewHolder inflates popup_temperature_data_item, and the holder caches its two TextViews
 * so binding does not search the view again. onBindViewHolder fills those views from the list
 * entry at the position. The list is kept by reference, so RecyclerView only shows changes to it
 * after a notify call.
 */
package ui.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idis.android.rasmobile.R;
import com.idis.android.redx.RTemperatureSensorData;

import java.util.ArrayList;

public class TemperatureListAdapter extends RecyclerView.Adapter<TemperatureListAdapter.TemperatureViewHolder> {
    private ArrayList<RTemperatureSensorData> temperatures;

    /**
     * Package-private; TemperaturePopup creates it.
     */
    TemperatureListAdapter( ArrayList<RTemperatureSensorData> temperatures ){
        this.temperatures = temperatures;
    }

    public class TemperatureViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView valueView;

        TemperatureViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.temperatureTitle);
            valueView = itemView.findViewById(R.id.temperatureData);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(TemperatureViewHolder holder, int position) {
        RTemperatureSensorData temperatureData = temperatures.get(position);
        holder.nameView.setText(temperatureData.name().toString());
        // Two decimals, so 23.456 shows as "23.46 ℃"; it uses the default locale, so the decimal
        // separator may be a comma.
        holder.valueView.setText(String.format("%.2f ℃", temperatureData.value()));
    }

    @Override
    public TemperatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View layout = inflater.inflate(R.layout.popup_temperature_data_item, parent, false);
        return new TemperatureViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return temperatures.size();
    }
}
