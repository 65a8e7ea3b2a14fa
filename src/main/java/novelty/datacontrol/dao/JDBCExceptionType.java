/*
 * Links a name that JDBCTreatment.getMessage looks for in double quotes inside database error text
 * to the message shown instead. It also holds the EnumConstraint kind, which must match as well.
 */
package novelty.datacontrol.dao;

public class JDBCExceptionType {

    private EnumConstraint constraint;
    private String treatmentMessage;
    private String errorMessage;

    /**
     * Argument order is error name, then replacement message, then constraint, which differs from
     * the field order.
     */
    public JDBCExceptionType(String errorMessage, String treatmentMessage, EnumConstraint constraint) {
        this.errorMessage = errorMessage;
        this.treatmentMessage = treatmentMessage;
        this.constraint = constraint;
    }

    public EnumConstraint getConstraint() {
        return constraint;
    }

    public void setConstraint(EnumConstraint constraint) {
        this.constraint = constraint;
    }

    public String getTreatmentMessage() {
        return treatmentMessage;
    }

    public void setTreatmentMessage(String treatmentMessage) {
        this.treatmentMessage = treatmentMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
