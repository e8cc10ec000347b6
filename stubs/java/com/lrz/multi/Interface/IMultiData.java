// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: what a table implementation (the <Table>Imp classes) offers MultiProcessStore.
package com.lrz.multi.Interface;

public interface IMultiData {
    /** Reads every field from the storage. */
    void loadMulti(boolean subProcess);

    /** Writes every field to the storage. */
    void saveMulti();

    boolean isLazy();

    String tableName();
}
