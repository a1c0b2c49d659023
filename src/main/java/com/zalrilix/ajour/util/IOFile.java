/*
 * A java.io.File subclass that adds no behaviour and forwards each of its four constructors
 * straight to the matching File constructor.
 */
package com.zalrilix.ajour.util;

import java.io.File;
import java.net.URI;

public class IOFile extends File
{
    public IOFile(String Path) {
        super(Path);
    }

    public IOFile(URI Uri) {
        super(Uri);
    }

    public IOFile(File ParentFile, String Child){
        super(ParentFile,Child);
    }

    public IOFile(String ParentPath, String Child){
        super(ParentPath, Child);
    }
}
