package novelty.passflexjava;

/**
 * Interface usada para definir classes que podem ser enviadas ao servidor JAVA
 * para ser usado como parâmetro independente do método
 */
public interface IPassFlexJava {

}
