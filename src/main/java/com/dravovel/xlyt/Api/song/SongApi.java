package com.dravovel.xlyt.Api.song;

/** Song requests; the play history only constructs it. */
public class SongApi {
}
