package com.cyledex.hdvideo.tasks;

import android.os.AsyncTask;

public class FirstStringTask extends AsyncTask<String, Integer, Integer> {

    @Override
    protected Integer doInBackground(String... params) {
        return doLoad(params);
    }

    protected Integer doLoad(String... url) {
        return null;
    }
}
