/*
 * Plain holder for four values of the exit_recommend_config table: a string in data, an id, and
 * two integer counts. Each field is read and written through a getter and setter whose @Get/@Set
 * name matches the field name.
 */
package com.evveza.data.conf;

import com.lrz.multi.annotation.Get;
import com.lrz.multi.annotation.Set;
import com.lrz.multi.annotation.Table;

@Table(name = "exit_recommend_config")
public class ExitRecommendConfig {
    protected String data;
    protected int id;
    /**
     * Both counts read 0 until set. Nothing here checks their range or how they relate to each
     * other.
     */
    protected int singleDayCount;
    protected int totalCount;

    @Get(name = "data")
    public String getData() {
        return this.data;
    }

    @Get(name = "id")
    public int getId() {
        return this.id;
    }

    @Get(name = "singleDayCount")
    public int getSingleDayCount() {
        return this.singleDayCount;
    }

    @Get(name = "totalCount")
    public int getTotalCount() {
        return this.totalCount;
    }

    @Set(name = "data")
    public void setData(String data) {
        this.data = data;
    }

    @Set(name = "id")
    public void setId(int id) {
        this.id = id;
    }

    @Set(name = "singleDayCount")
    public void setSingleDayCount(int singleDayCount) {
        this.singleDayCount = singleDayCount;
    }

    @Set(name = "totalCount")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
