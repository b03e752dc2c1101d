package de.tornerex.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Experiment over the shipped data, then again after its last rows were lost: it redoes only those. */
public class ExperimentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String run(File dir) throws Exception {
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Experiment.class.getName())
                .directory(dir).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(output, 0, p.waitFor());
        return output;
    }

    @Test
    public void resumesPastDoneRows() throws Exception {
        File dir = tmp.getRoot();
        Path from = Paths.get("001_tornerex/src/test/resources");
        Files.createDirectories(dir.toPath().resolve("src/test"));
        try (Stream<Path> files = Files.walk(from)) { // Experiment reads src/test/resources/... (a copy)
            for (Path f : (Iterable<Path>) files::iterator)
                Files.copy(f, dir.toPath().resolve("src/test/resources").resolve(from.relativize(f).toString()));
        }
        run(dir);
        File stats = new File(dir, "EvaluationOutput/stats.csv");
        List<String> rows = Files.readAllLines(stats.toPath());
        assertTrue(new File(dir, "done.txt").exists());
        Files.write(stats.toPath(), rows.subList(0, rows.size() - 2)); // the last two tasks are lost

        String output = run(dir);
        List<String> again = Files.readAllLines(stats.toPath());
        assertEquals(rows.size(), again.size());
        assertEquals(rows.size() - 3, output.split("Skipping ->", -1).length - 1);
        // numbering goes on after the last row left: the warm-up takes one id
        assertTrue(again.get(again.size() - 1), again.get(again.size() - 1).startsWith(rows.size() + ","));
    }
}
