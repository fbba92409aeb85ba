package com.meldetro.libconn.database

import com.raizlabs.android.dbflow.sql.language.SQLite
import com.meldetro.libconn.model.Page
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewContentCallback(private val callback: (Boolean) -> Unit) : Callback<Page?> {

    override fun onResponse(call: Call<Page?>, response: Response<Page?>) {
        val body = response.body()
        // A null body (an HTTP error) reports false, so a waiting caller always hears back.
        if (body != null) {
            var state = false
            // New content means the first returned pint is not stored locally. Failed or empty
            // replies report false.
            if (body.success && !body.pints.isNullOrEmpty()) {
                val pint = SQLite.select().from(Pint::class.java).where(Pint_Table.imgid.eq(body.pints!![0].imgid)).querySingle()
                if (pint == null) {
                    // No hay contexto local albergado en DB
                    state = true
                }
            }
            callback(state)
        } else callback(false)
    }

    override fun onFailure(call: Call<Page?>, t: Throwable) {
        callback(false)
    }
}
