/*
 * File helpers built on java.io.File and java.nio.file.Files. They test for an existing file or
 * directory, copy and move with overwrite, list a directory's files by name ending, and delete
 * named files from a directory.
 */
package novelty.function;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class IOFunc {

    public static boolean isArquivo(String arquivo) {
        // A null or blank path gives false before the file system is touched, since
        // UtilFunc.isClear trims strings.
        return !UtilFunc.isClear(arquivo) && new File(arquivo).isFile();
    }

    public static boolean isDiretorio(String diretorio) {
        return !UtilFunc.isClear(diretorio) && new File(diretorio).isDirectory();
    }

    public static void copiarArq(String origem, String destino) throws IOException {
        Files.copy(new File(origem).toPath(), new File(destino).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void renomearArquivo(String origem, String destino) throws IOException {
        // An existing destination is replaced; any failure of the move surfaces as IOException.
        Files.move(new File(origem).toPath(), new File(destino).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Obtem os nomes dos arquivos do diretorio que terminam com um dos termos
     *
     * @param diretorio
     * @param termos
     * @return
     */
    public static String[] getArqsFromDirTermCom(String diretorio, List<String> termos) {
        List<String> r = new ArrayList<String>();
        // listFiles returns null when the path is not a readable directory, and that case yields
        // an empty array.
        File[] arqs = new File(diretorio).listFiles();
        if (arqs != null) {
            for (File arq : arqs) {
                for (String termo : termos) {
                    if (arq.isFile() && arq.getName().endsWith(termo)) {
                        r.add(arq.getName());
                        // Stops at the first matching ending, so a name matching two endings is
                        // added once; for example a.tar.gz with endings .gz and gz is listed one
                        // time.
                        break;
                    }
                }
            }
        }
        return r.toArray(new String[r.size()]);
    }

    public static void apagarArquivos(String diretorio, String[] arquivos) {
        for (String arquivo : arquivos) {
            // The boolean result of delete is not checked, so files that are absent or cannot be
            // removed are passed over silently.
            new File(diretorio, arquivo).delete();
        }
    }

}
