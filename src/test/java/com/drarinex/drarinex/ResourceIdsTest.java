package com.drarinex.drarinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource numbers written in the code keep their values: public.xml pins them and aapt honours it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    private static final Pattern PUBLIC =
            Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\" id=\"0x([0-9a-f]{8})\"");

    @Test
    public void everyNumberInTheCodeNamesItsPinnedResource() throws IOException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
        Set<Integer> pinned = new HashSet<>();
        Matcher m = PUBLIC.matcher(xml);
        while (m.find()) {
            int id = (int) Long.parseLong(m.group(3), 16);
            pinned.add(id);
            assertEquals(m.group(1), res.getResourceTypeName(id));
            assertEquals(m.group(2).replace('.', '_'), res.getResourceEntryName(id).replace('.', '_'));
        }
        Set<Integer> used = new HashSet<>();
        Pattern literal = Pattern.compile("\\b(21[0-9]{8})\\b");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
                    .filter(f -> !f.getFileName().toString().startsWith("R$"))::iterator) {
                Matcher n = literal.matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
                while (n.find()) {
                    long v = Long.parseLong(n.group(1));
                    if (v >= 0x7f010000L && v < 0x7f200000L) used.add((int) v);
                }
            }
        }
        used.removeAll(pinned);
        assertTrue("numbers the code uses that public.xml doesn't pin: " + used, used.isEmpty());
    }
}
