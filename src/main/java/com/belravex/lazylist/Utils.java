package com.belravex.lazylist;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class Utils {
    /**
     * Copies is to os in 1024-byte chunks until read reports end of stream. Neither stream is
     * closed here. A failed read or write is thrown on as UncheckedIOException.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(IOException ex){
            throw new UncheckedIOException(ex);
        }
    }
}
