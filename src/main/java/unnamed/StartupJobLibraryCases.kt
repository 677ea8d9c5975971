// The modes 1 to 3 of StartupJob (a class that R8 merged), which belong to outside libraries, moved out as they
// stood; nothing in the app runs them. This file is left out of the build.
            1.toByte() -> runBlockingWork(first, second, third, fourth)
            2.toByte() -> runAdRequest(receiver as ads_mobile_sdk.fl1, first as String, third as String, fourth as UUID)
            else -> runLatchWork(first as LatchHolder, second as ads_mobile_sdk.hf, third as Set<*>)
    /**
     * The four arguments arrive untyped and are cast first. The token is released in finally, so
     * it is freed whether SessionTask completes, fails or is cancelled.
     */
    private suspend fun runBlockingWork(holderValue: Any?, sessionValue: Any?, registryValue: Any?, tokenValue: Any?) {
        val token = tokenValue as SessionToken
        val registry = registryValue as SessionRegistry
        val session = sessionValue as Session
        // A null record skips the encoding step.
        val record = (holderValue as ObjectHolder).value as StateRecord?
        if (record != null) {
            // The encoded session state is stored before the session task runs.
            record.data = StateCodec.encode(session.state)
        }
        try {
            val step = SessionStep(session, null)
            // The caller's Job, taken from the current coroutine context, is handed to
            // SessionTask, which runs on the session's dispatcher.
            val job = ContextTools.extract(coroutineContext)
            CoroutineBuilders.withContext(session.dispatcher, SessionTask(session, step, job, null, 0.toByte()))
        } finally {
            registry.tracker().release(token)
        }
    }

    /**
     * Forwards unchanged to fl1.a and returns its result.
     */
    private suspend fun runAdRequest(request: ads_mobile_sdk.fl1, primary: String, secondary: String, uuid: UUID): Any? {
        return ads_mobile_sdk.fl1.a(request, primary, secondary, uuid)
    }

    private suspend fun runLatchWork(holder: LatchHolder, source: ads_mobile_sdk.hf, set: Set<*>) {
        val result = ads_mobile_sdk.hf.a(source, set) as ads_mobile_sdk.pe
        // countDown runs only after hf.a returns, releasing any thread waiting on the latch, as
        // TaskDispatcher's case 3 does.
        holder.latch.countDown()
    }
