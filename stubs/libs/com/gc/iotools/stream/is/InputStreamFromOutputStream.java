// Stand-in for com.gc.iotools.stream.is.InputStreamFromOutputStream (easystream, not on Maven
// Central): an InputStream whose bytes are what produce() writes to an OutputStream. produce runs
// on its own thread, started by the first read, and feeds the reader through a pipe.
package com.gc.iotools.stream.is;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public abstract class InputStreamFromOutputStream<T> extends InputStream {
    private final PipedInputStream _in = new PipedInputStream(64 * 1024);
    private Thread _thread;
    private T _result;
    private Exception _error;

    protected abstract T produce(OutputStream sink) throws Exception;

    private synchronized void start() throws IOException {
        if (_thread != null) return;
        final PipedOutputStream out = new PipedOutputStream(_in);
        _thread = new Thread(() -> {
            try {
                _result = produce(out);
            } catch (Exception e) {
                _error = e;
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }, "InputStreamFromOutputStream");
        _thread.setDaemon(true);
        _thread.start();
    }

    @Override
    public int read() throws IOException {
        start();
        int b = _in.read();
        if (b < 0) throwIfFailed();
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        start();
        int n = _in.read(b, off, len);
        if (n < 0) throwIfFailed();
        return n;
    }

    @Override
    public void close() throws IOException {
        _in.close();
    }

    private void throwIfFailed() throws IOException {
        try {
            join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (_error != null) throw new IOException(_error);
    }

    private void join() throws InterruptedException {
        Thread thread;
        synchronized (this) {
            thread = _thread;
        }
        if (thread != null) thread.join();
    }

    /** What produce returned, once it has finished; rethrows what produce threw. */
    public T getResult() throws Exception {
        join();
        if (_error != null) throw _error;
        return _result;
    }
}
