package com.zalrilix.ajour.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Replaces every occurrence of the byte sequence \\/ with \/ on its way to the sink.
 */
public class ReplacingOutputStream extends OutputStream  {

    private final OutputStream sink;
    byte pattern[] = {92, 92, 47}; //the pattern to search for
    byte replacement[] = {92, 47}; //the bytes to replace it with
    int index = 0;
    boolean patternMatching = false;


    public ReplacingOutputStream(OutputStream sourceInputStream) {
        this.sink = sourceInputStream;
    }

    /**
     * index counts the leading pattern bytes held back; on a mismatch they are flushed unchanged
     * before the current byte. Example: 92, 92, 47 leaves as 92, 47.
     */
    public void write(int b) throws IOException {
        if( b == pattern[index] ) { //byte matches part of  the pattern \\/
            index++;
            patternMatching = true;
            if( index == pattern.length ){ //we found the whole pattern, replace it
                sink.write( replacement ); //write the replace \/
                index=0;
                patternMatching=false;
            } //else we continue, hoping to find the whole pattern
        }else {
            if ( patternMatching  ) { //we started to find a pattern but it turned out not to match
                sink.write(pattern, 0, index); //send out what we matched thus far
                index=0;
                patternMatching=false;
            }
            sink.write(b); //write current byte.
        }
    }

    @Override
    public void flush() throws IOException {
        sink.flush();
    }

    @Override
    public void close() throws IOException {
        if ( patternMatching ) { //the data ended inside a partial match, send out what is held
            sink.write(pattern, 0, index);
            index=0;
            patternMatching=false;
        }
        sink.close();
    }
}
