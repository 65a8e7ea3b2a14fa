/*
 * Turns raw database error text into user messages. Subclasses register name replacements and
 * table-name translations in onAddTreatments and onAddTables. getMessage sorts the text into a
 * constraint kind by keywords, then tries a registered replacement, then a table-based message,
 * and otherwise returns the text unchanged.
 */
package novelty.datacontrol.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import novelty.function.UtilFunc;

public abstract class JDBCTreatment {

    private List<JDBCExceptionType> treatments;
    private Map<String, String> tables;

    public JDBCTreatment() {
        super();
        treatments = new ArrayList();
        tables = new HashMap();

        // Runs inside the constructor after both collections exist, so overrides run before any
        // subclass field initializers.
        onAddTreatments();
        onAddTables();
    }

    protected abstract void onAddTreatments();

    protected abstract void onAddTables();

    public String getMessage(String errorMessage) {
        // Keywords are checked in English and Portuguese, and the unique test comes first, so text
        // with both a unique phrase and "delete" counts as unique. Anything unmatched is treated
        // as an insert/update foreign key error.
        if (errorMessage.contains("unique constraint")
                || errorMessage.contains("restrição de unicidade")) {
            return getMessage(errorMessage, EnumConstraint.unique);
        } else if (errorMessage.contains("delete") || errorMessage.contains("exclusão")) {
            return getMessage(errorMessage, EnumConstraint.foreingDelete);
        } else {
            return getMessage(errorMessage, EnumConstraint.foreingInsertUpdate);
        }
    }

    public String getMessage(String errorMessage, EnumConstraint constraint) {
        for (JDBCExceptionType treatment : treatments) {
            // The registered name must appear in double quotes and its constraint must match; the
            // first match in registration order wins.
            if (errorMessage.contains("\"" + treatment.getErrorMessage() + "\"")
                    && treatment.getConstraint().equals(constraint)) {
                return treatment.getTreatmentMessage();
            }
        }

        String tableTreatment = getTableTreatment(errorMessage);

        if (EnumConstraint.foreingDelete.equals(constraint) && !UtilFunc.isClear(tableTreatment)) {
            return "Exclusão não permitida.\nExiste relacionamento com a tabela \"" + tableTreatment + "\"";
        }

        if (EnumConstraint.foreingInsertUpdate.equals(constraint) && !UtilFunc.isClear(tableTreatment)) {
            return "Relacionamento com a tabela \"" + tableTreatment + "\" não encontrado";
        }

        return errorMessage;
    }

    private String getTableTreatment(String errorMessage) {
        // For text with several lines, only the second line is searched for table names. If
        // several names match, HashMap iteration order decides which one wins.
        String[] messages = errorMessage.split("\n");
        if (messages.length > 1) {
            errorMessage = messages[1];
        }

        Iterator<String> it = tables.keySet().iterator();
        while (it.hasNext()) {
            String table = it.next();
            if (errorMessage.contains(table)) {
                return tables.get(table);
            }
        }
        return null;
    }

    /**
     * The two-argument form registers a unique-constraint replacement.
     */
    public void addTreatment(String errorMessage, String treatmentMessage) {
        treatments.add(new JDBCExceptionType(errorMessage, treatmentMessage, EnumConstraint.unique));
    }

    public void addTreatment(String errorMessage, String treatmentMessage, EnumConstraint constraint) {
        treatments.add(new JDBCExceptionType(errorMessage, treatmentMessage, constraint));
    }

    public void addTable(String tableName, String tableTreatment) {
        tables.put(tableName, tableTreatment);
    }
}
