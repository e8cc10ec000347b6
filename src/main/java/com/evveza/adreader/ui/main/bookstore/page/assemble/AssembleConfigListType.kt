/*
 * Gson TypeToken that keeps the generic List<AssembleConfig?> type for deserialization.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import com.google.gson.reflect.TypeToken

class AssembleConfigListType : TypeToken<List<AssembleConfig?>?>()
