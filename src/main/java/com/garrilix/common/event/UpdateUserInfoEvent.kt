package com.garrilix.common.event

/** Posted when the user's profile has changed; the home page reloads it. */
class UpdateUserInfoEvent
