package com.lzy.okgo.model;

// Stand-in for OkGo's Progress: only the type the callbacks name; the replacement reports no
// upload or download progress.

public class Progress {
}
