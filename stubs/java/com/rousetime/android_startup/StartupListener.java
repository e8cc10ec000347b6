// Stand-in for the android-startup library (com.rousetime.android_startup), not served by any registry: told the cost of each task once all tasks finished.
package com.rousetime.android_startup;

import com.rousetime.android_startup.model.CostTimesModel;

import java.util.List;

public interface StartupListener {
    void onCompleted(long totalMainThreadCostTime, List<CostTimesModel> costTimesModels);
}
