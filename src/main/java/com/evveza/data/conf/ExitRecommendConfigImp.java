package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiProcessStore;

/**
 * Each setter updates its field and then passes the new value to the storage's put under table
 * "exit_recommend_config" with the field's name as key. The constructor defaults are what
 * loadMulti hands over as fallbacks.
 */
public final class ExitRecommendConfigImp extends ExitRecommendConfig implements IMultiData, IMultiClassData<ExitRecommendConfig> {
    public ExitRecommendConfigImp () {
        data = "";
        singleDayCount = 0;
        id = 0;
        totalCount = 0;
    }

    @Override public void setData (String arg) {
        // This checks reference identity, not equals(). Passing the same String instance skips the
        // storage call, while an equal but distinct String still goes through.
        if (arg == data) {
            return;
        }
        // Null becomes "", so data is never null after this setter runs.
        if (arg == null) {
            arg = "";
        }
        data = arg;
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "data", arg);
    }

    @Override public String getData () {
        return data;
    }

    @Override public void setSingleDayCount (int arg) {
        singleDayCount = arg;
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "singleDayCount", arg);
    }

    @Override public int getSingleDayCount () {
        return singleDayCount;
    }

    @Override public void setId (int arg) {
        id = arg;
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "id", arg);
    }

    @Override public int getId () {
        return id;
    }

    @Override public void setTotalCount (int arg) {
        totalCount = arg;
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "totalCount", arg);
    }

    @Override public int getTotalCount () {
        return totalCount;
    }

    /**
     * Copies field by field through the setters, so each value also reaches the storage. A null arg throws
     * before anything is copied.
     */
    @Override public void saveByObj (ExitRecommendConfig arg) {
        setData(arg.getData());
        setSingleDayCount(arg.getSingleDayCount());
        setId(arg.getId());
        setTotalCount(arg.getTotalCount());
    }

    /**
     * Each field's current value is the fallback passed to the storage's get, and force is not read
     * here. The null guard keeps the string fallback non-null.
     */
    @Override public void loadMulti (boolean force) {
        data = MultiProcessStore.INSTANCE.getStorage().get("exit_recommend_config", "data", data != null ? data : "");
        singleDayCount = MultiProcessStore.INSTANCE.getStorage().get("exit_recommend_config", "singleDayCount", singleDayCount).intValue();
        id = MultiProcessStore.INSTANCE.getStorage().get("exit_recommend_config", "id", id).intValue();
        totalCount = MultiProcessStore.INSTANCE.getStorage().get("exit_recommend_config", "totalCount", totalCount).intValue();
    }

    @Override public void saveMulti () {
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "data", data);
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "singleDayCount", singleDayCount);
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "id", id);
        MultiProcessStore.INSTANCE.getStorage().put("exit_recommend_config", "totalCount", totalCount);
    }

    @Override public String tableName () {
        return "exit_recommend_config";
    }

    @Override public boolean isLazy () {
        return false;
    }

    @Override public String toString () {
        return MultiProcessStore.GSON.toJson(this);
    }
}
