/*
 * Fills a LinearLayout with one inflated row per statistic, each showing home and away values, a
 * label and a progress bar. Values are read from each stat's cache under its lock, and missing or
 * blank ones show as "0". The bar uses the home entry's share of the sum of all cache values,
 * computed with Stat2's parse and percentage helpers.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.StatsHolder.Stat2;

import uk.co.tribehive.fli.cardiff.R;

public final class StatsRowBuilder {

    public final Context context;

    public StatsRowBuilder(Context context) {
        this.context = context;
    }

    public final void addStatRows(LinearLayout gameStatsRow, List<Stat2> stats) {
        // A null list leaves the layout untouched.
        if(stats == null) return;

        // An empty list also keeps the existing rows, since views are cleared only when there are
        // new rows to replace them.
        if(stats.size() > 0) {
            gameStatsRow.removeAllViews(); //clear all associated views
        }

        for(int i = 0; i < stats.size(); i++) {
			
            final String firstValue;
            final String secondValue;
            final String title;
			
            final int progressVal;
            final Map<String, Integer> percentageMap;
            Stat2 stat = stats.get(i);
            final View gameStatElt = LayoutInflater.from(this.context).inflate(
                    R.layout.layout_stats_item, null
            );

            final TextView lvFirst = gameStatElt.findViewById(R.id.lv_first_value);
            final TextView lvSecond = gameStatElt.findViewById(R.id.lv_second_value);
            final TextView statTitle = gameStatElt.findViewById(R.id.lv_stat_title);
            final ProgressBar progressBar = gameStatElt.findViewById(R.id.progress_bar);

            synchronized(stat.lock) {
                firstValue = stat.cache.get("home");
            }
            synchronized(stat.lock) {
                secondValue = stat.cache.get("away");
            }
            title = stat.label;

            // Null and empty values both display as "0".
            if(firstValue!=null && !(firstValue.isEmpty())) {
                lvFirst.setText(firstValue);
            } else {
                lvFirst.setText("0");
            }

            if(secondValue!=null && !(secondValue.isEmpty())) {
                lvSecond.setText(secondValue);
            } else {
                lvSecond.setText("0");
            }

            statTitle.setText(title != null ? title : "");
			
            final String i1 = "home";
			final String i2 = "away";
			
			HashMap<String, Integer> hm = new HashMap<String, Integer>(0);
			
			final Map<String, String> cache = stat.cache;
			
			final List<String> cacheValues = new ArrayList<String>(cache.values());
			
			double total2 = 0.0d;
			
			
			// The total sums every value in the cache, not just home and away, each one parsed
			// through parseDoubleOrZero.
			for(int i3 = 0; i3 < cacheValues.size(); i3++) {
				String key = cacheValues.get(i3);
				
				final String s = key;
				final double d;
				
				d = Stat2.parseDoubleOrZero(s);
				
				total2 += d;
			}
			
			for(Map.Entry<String, String> entry : cache.entrySet()) {
				final String key = entry.getKey();
				final String val = entry.getValue();
				
				boolean b = key.equals(i1);
				
				final double k;
				
				k = Stat2.parseDoubleOrZero(val);
				
				final Integer val2 = Stat2.percentOf(k, total2);
				
				// Any key other than "home" is stored under "away", so with several such keys the
				// last one iterated wins.
				if(b) {
					hm.put(i1 ,val2);
				} else {
					hm.put(i2, val2);
				}
			}
			
			percentageMap = hm;
            // With no home entry the bar shows 0; otherwise it shows the value percentOf produced
            // for home.
            progressVal = (percentageMap.containsKey("home")) ? percentageMap.get("home") : 0;
            progressBar.setProgress(progressVal);

            gameStatsRow.addView(gameStatElt);
        }

    }
}
